#!/usr/bin/perl
# Stand-in for the locale package builder, a host program of its own: it
# compiles a localedef source with glibc's localedef and lays the compiled
# locale out as a package folder <dir>/<prefix><tag>/ with a pkginfo file.
# Usage: build_locales.pl -c charmap -t tag -d dir -i info -l source -p prefix
# Exit statuses: 1 option missing or wrong, 2 charmap not found, 3 source not
# found, 4 localedef not found, 5 compiling failed, 6 package directory not
# created, 7 pkginfo not written, 8 package exists.
use strict;
use warnings;
use File::Basename;
use File::Path qw(make_path remove_tree);
use Getopt::Std;

my %opt;
getopts('c:t:d:i:l:p:', \%opt) or exit 1;
for my $o (qw(c t d i l p)) {
    exit 1 unless defined $opt{$o};
}
exit 1 if $opt{t} eq '' || @ARGV;

# The charmap file, else the system charmap of the same name
my $charmap = $opt{c};
if (!-f $charmap) {
    $charmap = basename($charmap, '.cm');
    exit 2 unless grep { -f "/usr/share/i18n/charmaps/$charmap$_" } ('', '.gz');
}
exit 3 unless -f $opt{l};
my ($localedef) = grep { -x "$_/localedef" } split /:/, $ENV{PATH};
exit 4 unless defined $localedef;

my $pkg = "$opt{d}/$opt{p}$opt{t}";
exit 8 if -e $pkg;
eval { make_path($pkg) };
exit 6 unless -d $pkg;

# localedef exits 1 on warnings and on some errors too: any line of its
# output, kept in a log file and shown, that is not a warning is a failure
my $status = system("'$localedef/localedef' -i '$opt{l}' -f '$charmap' '$pkg/$opt{t}'"
    . " > '$pkg/localedef.log' 2>&1") >> 8;
open(my $log, '<', "$pkg/localedef.log");
my @lines = <$log>;
print @lines;
if ($status > 1 || grep { !/^\[warning\]/ } @lines) {
    remove_tree($pkg);
    exit 5;
}

open(my $info, '>', "$pkg/pkginfo") or exit 7;
print $info "PKG=$opt{p}$opt{t}\n$opt{i}\n" or exit 7;
close($info) or exit 7;
exit 0;
